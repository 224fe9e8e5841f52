/* One LSTM step for each batch item: OpenVX has none, so it runs on the CPU */
static void vxcLSTMCellCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    lstm_cell_info_t *info = node_info;
    vx_size in_size = in[0].dims[0], batch = in[0].count / in_size, n;
    vxc_lstm_t lstm;

    if (vxcLSTMLoad(&lstm, info->weights, in_size))
    {
        memcpy(out[1].data, in[1].data, out[1].count * sizeof(vx_float32));
        memcpy(out[2].data, in[2].data, out[2].count * sizeof(vx_float32));
        for (n = 0; n < batch; n++)
            vxcLSTMStep(&lstm, in[0].data + n * in_size, out[1].data + n * lstm.out_size, out[2].data + n * lstm.cells,
                info->activation, 0, info->cell_clip, info->proj_clip);
        memcpy(out[0].data, out[1].data, out[0].count * sizeof(vx_float32));
    }
    vxcLSTMFree(&lstm);
}

vx_status vxcCreateLSTMCellLayer(void *node_info)
{
    lstm_cell_info_t *info = node_info;
    vx_tensor in[3] = { info->input, info->input_state, info->cell_state }, out[3];

    out[0] = info->output = vxcCreateOutputFromMeta(info->graph, &info->tensor_split_info, &info->output_info, info->output_layer);
    out[1] = info->output_state = vxcCreateOutputLike(info->graph, NULL, &info->output_info.format, info->input_state, info->output_layer);
    out[2] = info->next_cell_state = vxcCreateOutputLike(info->graph, NULL, &info->output_info.format, info->cell_state, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcLSTMCellCompute, info, in, 3, out, 3);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseLSTMCellLayer(void **node_info)
{
    lstm_cell_info_t *info = *node_info;

    if (info != NULL)
    {
        vxcReleaseTensors(info->weights, 17);
        vxcReleaseLayer(node_info, &info->node, 1, 3, &info->output, &info->output_state, &info->next_cell_state);
    }
}
