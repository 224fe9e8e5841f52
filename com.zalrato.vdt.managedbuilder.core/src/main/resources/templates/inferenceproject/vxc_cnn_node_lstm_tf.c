/* An LSTM layer over batch sequences of steps (input: input size, steps, batch). OpenVX has none, so it runs
   on the CPU. */
static void vxcLSTMCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    lstm_info_t *info = node_info;
    vx_size in_size = in[0].dims[0], steps = in[0].dims[1], batch = in[0].count / (in_size * steps), t, n;
    vx_float32 *h, *c;
    vxc_lstm_t lstm;

    if (vxcLSTMLoad(&lstm, info->weights, in_size))
    {
        h = calloc(batch * lstm.out_size, sizeof(vx_float32));
        c = calloc(batch * lstm.cells, sizeof(vx_float32));
        for (t = 0; h != NULL && c != NULL && t < steps; t++)
            for (n = 0; n < batch; n++)
            {
                vxcLSTMStep(&lstm, in[0].data + (n * steps + t) * in_size, h + n * lstm.out_size, c + n * lstm.cells, info->activation,
                    info->forget_bias, info->cell_clip, info->proj_clip);
                memcpy(out->data + (n * steps + t) * lstm.out_size, h + n * lstm.out_size, lstm.out_size * sizeof(vx_float32));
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
    info->node = vxcCreateCpuNode(info->graph, vxcLSTMCompute, info, in, 1, &info->output, 1);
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
