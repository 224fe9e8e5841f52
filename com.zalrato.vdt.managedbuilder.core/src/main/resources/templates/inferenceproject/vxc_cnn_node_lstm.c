/* An LSTM layer over a sequence of steps of batch items (input: input size, batch, steps); cont, where
   given, is 0 where an item's sequence starts again. OpenVX has none, so it runs on the CPU. */
static void vxcLSTMCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    lstm_info_t *info = node_info;
    vx_size in_size = in[0].dims[0], batch = in[0].dims[1], steps = in[0].count / (in_size * batch), t, n;
    vx_float32 *h, *c;
    vxc_lstm_t lstm;

    if (vxcLSTMLoad(&lstm, info->weights, in_size))
    {
        h = calloc(batch * lstm.out_size, sizeof(vx_float32));
        c = calloc(batch * lstm.cells, sizeof(vx_float32));
        for (t = 0; h != NULL && c != NULL && t < steps; t++)
            for (n = 0; n < batch; n++)
            {
                if (info->cont != NULL && in[1].data[t * batch + n] == 0)
                {
                    memset(h + n * lstm.out_size, 0, lstm.out_size * sizeof(vx_float32));
                    memset(c + n * lstm.cells, 0, lstm.cells * sizeof(vx_float32));
                }
                vxcLSTMStep(&lstm, in[0].data + (t * batch + n) * in_size, h + n * lstm.out_size, c + n * lstm.cells, info->activation,
                    info->forget_bias, info->cell_clip, info->proj_clip);
                memcpy(out->data + (t * batch + n) * lstm.out_size, h + n * lstm.out_size, lstm.out_size * sizeof(vx_float32));
            }
        free(h);
        free(c);
    }
    vxcLSTMFree(&lstm);
}

vx_status vxcCreateLSTMLayer(void *node_info)
{
    lstm_info_t *info = node_info;
    vx_size dims[NN_TENSOR_MAX_DIMENSION], num_dims = vxcTensorDims(info->input, dims);
    vx_tensor in[2] = { info->input, info->cont };

    dims[0] = info->output_num;
    info->output = vxcCreateOutputTensor(info->graph, &info->tensor_split_info, &info->output_format, num_dims, dims, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcLSTMCompute, info, in, info->cont != NULL ? 2 : 1, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseLSTMLayer(void **node_info)
{
    lstm_info_t *info = *node_info;

    if (info != NULL)
    {
        vxcReleaseTensors(info->weights, 17);
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
    }
}
